[playlist]
NumberOfEntries=1
File1=http://127.0.0.1:8765/radio/stream.mp3
Title1=Demo radio
